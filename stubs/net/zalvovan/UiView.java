/*
 * Part of the stand-in for the net.zalvovan platform SDK (the maker's library, not served). The
 * maker's web pages are not to be had: each view is a plain dialog on the current activity, so the
 * listeners get real events from a real screen. Every view needs a signed-in player.
 */
package net.zalvovan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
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

    private static boolean signedIn() {
        return Session.getInstance() != null && Session.getInstance().getPlayerID() != null;
    }

    private static void fail(final ShowViewListener listener) {
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onFailed();
            }
        });
    }

    /**
     * Shows a view's dialog: Receive rewards, Review opens this app's store page, Exit finishes
     * the activity and More games opens moreGamesUrl; Close or Cancel only closes. Without a
     * signed-in player nothing opens and the listener fails.
     */
    private static void show(String title, final String positive, final String moreGamesUrl,
            final ShowViewListener listener) {
        if (!signedIn()) {
            if (listener != null) {
                fail(listener);
            }
            return;
        }
        final Activity activity = UnityPlayer.currentActivity;
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(moreGamesUrl)));
                } else if ("Receive".equals(positive)) {
                    listener.onRewarded();
                } else if ("Review".equals(positive)) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + activity.getPackageName())));
                } else {
                    activity.finish();
                }
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title)
                .setNegativeButton(listener != null ? "Close" : "Cancel", null);
        if (positive != null) {
            builder.setPositiveButton(positive, click);
        }
        if (moreGamesUrl != null) {
            builder.setNeutralButton("More games", click);
        }
        AlertDialog dialog = builder.create();
        if (listener != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    listener.onOpened();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    listener.onClosed();
                }
            });
        }
        dialog.show();
    }

    public static void showNoticeView(int location, ShowViewListener listener) {
        show("Notice (location " + location + ")", null, null, listener);
    }

    public static void showPromotionView(int location, ShowViewListener listener) {
        show("Promotion (location " + location + ")", null, null, listener);
    }

    public static void showCouponView(ShowViewListener listener) {
        show("Coupon", "Receive", null, listener);
    }

    public static void showCustomerSupportView(CustomerSupportPage page, ShowViewListener listener) {
        show("Customer support: " + page, null, null, listener);
    }

    public static void showGameReviewView(ShowViewListener listener) {
        show("Game review", "Review", null, listener);
    }

    public static void showExitView(String gameLinkUrl) {
        show("Exit", "Exit", gameLinkUrl, null);
    }

    /** Fails for a null or empty code list. */
    public static void showRewardView(List<String> rewardCodeList, ShowViewListener listener) {
        if (rewardCodeList == null || rewardCodeList.isEmpty()) {
            fail(listener);
        } else {
            show("Reward " + rewardCodeList, "Receive", null, listener);
        }
    }

    public static void showFreeChargeView(ShowViewListener listener) {
        show("Free charge", "Receive", null, listener);
    }

    /**
     * The name that the bridge calls. Each code gets its data: the code and this app's label as
     * the game name. A null list (invalid JSON at the bridge) fails.
     */
    public static void reqeustRewardViewData(List<String> rewardCodeList, final RequestRewardViewDataListener listener) {
        final Result result;
        final List<RewardViewData> list = new ArrayList<RewardViewData>();
        if (!signedIn()) {
            result = Session.result(Result.NOT_SIGNED_IN);
        } else if (rewardCodeList == null) {
            result = new Result(Result.INVALID_PARAMETER, "invalid reward code list");
        } else {
            result = Session.result(Result.SUCCESS);
            Context context = Session.context();
            String gameName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
            for (String code : rewardCodeList) {
                list.add(new RewardViewData(code, gameName));
            }
        }
        Session.answer(new Runnable() {
            @Override
            public void run() {
                listener.onReceived(result, result.isSuccess() ? list : null);
            }
        });
    }
}
