/*
 * Drives the UI view bridge calls, each of which shows an alert dialog and reports its progress on
 * a callback. The helpers press a dialog's button after checking its title, and gather every
 * payload sent to a callback so the full order of statuses can be compared. Calls without a
 * signed-in player, or with unusable code lists, fail with a status and show no dialog.
 */
package com.zalvovan.letsgod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class UiViewTest extends BridgeTestBase {
    private static final String DATA = "12$net.zalvovan$";

    /** All payloads sent to that callback, in order. */
    private static String sent(String method) {
        String all = "";
        for (String m : UnityPlayer.messages) {
            if (m.startsWith("UnitySendMessage GameObject " + method + " ")) {
                // The prefix UnitySendMessage GameObject with its two spaces is 28 characters, so
                // adding the method name and one more space gives 29 plus the name's length. Each
                // payload is followed by a space in the result.
                all += m.substring(29 + method.length()) + " ";
            }
        }
        return all;
    }

    /** The dialog on screen (checking its title), after its button was pressed. */
    private static AlertDialog press(String title, int button) {
        // Idling first lets the posted dialog appear; idling after the click delivers the
        // callbacks it sends.
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    @Test
    public void viewsOpenRewardAndClose() {
        signIn();
        NMUnityPlayerActivity.nm_uiview_showCouponView(5);
        assertFalse(press("Coupon", AlertDialog.BUTTON_POSITIVE).isShowing());
        // Pressing the positive button sends status 0, then 3, then 1, and closes the dialog.
        assertEquals("5$0$ 5$3$ 5$1$ ", sent("nm_uiview_showCouponView_callback"));
        NMUnityPlayerActivity.nm_uiview_showFreeChargeView(6);
        press("Free charge", AlertDialog.BUTTON_POSITIVE);
        assertEquals("6$0$ 6$3$ 6$1$ ", sent("nm_uiview_showFreeChargeView_callback"));
        NMUnityPlayerActivity.nm_uiview_showNoticeView(3, 1);
        press("Notice (location 3)", AlertDialog.BUTTON_NEGATIVE);
        // The negative button skips status 3, so only 0 and 1 are sent.
        assertEquals("1$0$ 1$1$ ", sent("nm_uiview_showNoticeView_callback"));
        NMUnityPlayerActivity.nm_uiview_showCustomerSupportView(1, 2);
        press("Customer support: FAQ", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("2$0$ 2$1$ ", sent("nm_uiview_showCustomerSupportView_callback"));
        NMUnityPlayerActivity.nm_uiview_showPromotionView(4, 7);
        idle();
        // Pressing back closes the promotion dialog with the same 0 and 1.
        ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
        idle();
        assertEquals("7$0$ 7$1$ ", sent("nm_uiview_showPromotionView_callback"));
    }

    @Test
    public void reviewAndExitOpenTheirPages() {
        signIn();
        NMUnityPlayerActivity.nm_uiview_showGameReviewView(8);
        press("Game review", AlertDialog.BUTTON_POSITIVE);
        // The positive button opens the store page of the app's own package.
        assertEquals("market://details?id=com.zalvovan.letsgod",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("8$0$ 8$1$ ", sent("nm_uiview_showGameReviewView_callback"));
        NMUnityPlayerActivity.nm_uiview_showExitView("http://games.example/more");
        press("Exit", AlertDialog.BUTTON_NEUTRAL);
        assertEquals("http://games.example/more", shadowOf(activity).getNextStartedActivity().getDataString());
        // The neutral button opens the given URL and leaves the game running; the positive button
        // finishes the activity.
        assertFalse(activity.isFinishing());
        NMUnityPlayerActivity.nm_uiview_showExitView("x");
        press("Exit", AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void viewsFailWithoutPlayerOrCodes() {
        NMUnityPlayerActivity.nm_session_createSession("GameObject");
        NMUnityPlayerActivity.nm_uiview_showNoticeView(0, 1);
        NMUnityPlayerActivity.nm_uiview_showExitView("x");
        NMUnityPlayerActivity.nm_uiview_requestRewardViewData("[\"a\"]", 2);
        idle();
        // Without a signed-in player, the notice view answers status 2 at once, and neither it nor
        // the exit view opens a dialog.
        assertEquals("1$2$ ", sent("nm_uiview_showNoticeView_callback"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The reward data reply carries a 1001 not signed in Result and no entries.
        assertEquals("2$" + DATA + "1001$13$not signed in$0$",
                lastMessage("nm_uiview_requestRewardViewData_callback"));
        signIn();
        NMUnityPlayerActivity.nm_uiview_showRewardView("[]", 3);
        NMUnityPlayerActivity.nm_uiview_showRewardView("{", 4);
        idle();
        // An empty list or broken JSON gives status 2 and no dialog.
        assertEquals("3$2$ 4$2$ ", sent("nm_uiview_showRewardView_callback"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void rewardDataAndRewardView() {
        signIn();
        NMUnityPlayerActivity.nm_uiview_requestRewardViewData("[\"a\",\"bc\"]", 2);
        idle();
        // After the count 2, each entry holds its code as a length-prefixed string, 1$a$ and
        // 2$bc$, followed by the app title and two empty strings.
        assertEquals("2$" + DATA + "0$7$success$2$1$a$9$Let's God$0$$0$$2$bc$9$Let's God$0$$0$$",
                lastMessage("nm_uiview_requestRewardViewData_callback"));
        NMUnityPlayerActivity.nm_uiview_requestRewardViewData("[", 3);
        idle();
        assertEquals("3$" + DATA + "1002$24$invalid reward code list$0$",
                lastMessage("nm_uiview_requestRewardViewData_callback"));
        NMUnityPlayerActivity.nm_uiview_showRewardView("[\"a\",\"bc\"]", 9);
        // The reward dialog's title lists the codes it was given.
        press("Reward [a, bc]", AlertDialog.BUTTON_POSITIVE);
        assertEquals("9$0$ 9$3$ 9$1$ ", sent("nm_uiview_showRewardView_callback"));
    }
}
