/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served).
 */
package net.zalvovan;

import java.util.List;

public class UiView {
    public interface ShowViewListener {
        void onOpened();

        void onClosed();

        void onFailed();

        void onRewarded();
    }

    public interface RequestRewardViewDataListener {
        void onReceived(Result result, List<RewardViewData> rewardViewDataList);
    }

    public enum CustomerSupportPage {
        Home, FAQ, Inquiry, Guide, InquiryHistory
    }

    public static class RewardViewData {
        private final String rewardCode;
        private final String gameName;

        RewardViewData(String rewardCode, String gameName) {
            this.rewardCode = rewardCode;
            this.gameName = gameName;
        }

        public String getRewardCode() {
            return rewardCode;
        }

        public String getGameName() {
            return gameName;
        }

        public String getRewardDescription() {
            return "";
        }

        public String getItemImageUrl() {
            return "";
        }
    }

    private static void fail(final ShowViewListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onFailed();
            }
        });
    }

    public static void showNoticeView(int location, ShowViewListener listener) {
        fail(listener);
    }

    public static void showPromotionView(int location, ShowViewListener listener) {
        fail(listener);
    }

    public static void showCouponView(ShowViewListener listener) {
        fail(listener);
    }

    public static void showCustomerSupportView(CustomerSupportPage page, ShowViewListener listener) {
        fail(listener);
    }

    public static void showGameReviewView(ShowViewListener listener) {
        fail(listener);
    }

    public static void showExitView(String gameLinkUrl) {
    }

    public static void showRewardView(List<String> rewardCodeList, ShowViewListener listener) {
        fail(listener);
    }

    public static void showFreeChargeView(ShowViewListener listener) {
        fail(listener);
    }

    /** The name that the bridge calls. */
    public static void reqeustRewardViewData(List<String> rewardCodeList, final RequestRewardViewDataListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(new Result(Result.NOT_IMPLEMENTED, "not implemented"), null);
            }
        });
    }
}
