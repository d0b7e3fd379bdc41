/*
 * Stand-in for a billing library's compiled R class, of which the note sounds read six ids. The
 * values are the raw sounds pinned in res/values/public.xml.
 */
package com.feelingk.lguiab;

public final class R {
    public static final class id {
        public static final int BP_PORT = 0x7f050000;
        public static final int UKEY = 0x7f050001;
        public static final int ProductInfo = 0x7f050002;
        public static final int Buy_List = 0x7f050003;
        public static final int BuyCheck = 0x7f050004;
        public static final int BuyVerify = 0x7f050005;
    }
}
