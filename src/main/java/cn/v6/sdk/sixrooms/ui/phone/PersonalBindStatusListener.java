/*
 * Applies a phone-binding status reply to the personal screen. Typed failures go to
 * handleRequestError and status codes go to showRequestError. A success sets isBundled, the
 * displayed number, and the bind/unbind label text and colour, and stores the need-password flag.
 */
package cn.v6.sdk.sixrooms.ui.phone;

import cn.v6.sixrooms.ColorRes;
import cn.v6.sixrooms.StringIds;
import cn.v6.sixrooms.engine.FansCallback2;

class PersonalBindStatusListener implements FansCallback2 {
    final PersonalActivity activity;

    PersonalBindStatusListener(PersonalActivity personalActivity) {
        this.activity = personalActivity;
    }

    public void onFailure(String typeCode, String msg) {
        this.activity.handleRequestError(typeCode, msg, this.activity);
    }

    public void onError(int statusCode) {
        this.activity.showRequestError(statusCode);
    }

    /**
     * The isPb value picks the branch. For example, "1" with phoneValue "138..." shows that number
     * and the unbind label, while "2" or null leaves the views untouched, resets canOperateBundle
     * to false and shows the data-error toast. isNeedPassword is assigned isNp even then.
     */
    public void onSuccess(String isPb, String phoneValue, String isNp) {
        this.activity.canOperateBundle = true;
        if ("0".equals(isPb)) {
            this.activity.isBundled = false;
            this.activity.bundlePhoneNumberText.setText("");
            this.activity.isBundleText.setText(this.activity.getResources().getString(StringIds.bundle));
            this.activity.isBundleText.setTextColor(this.activity.getResources().getColor(ColorRes.red));
        } else if ("1".equals(isPb)) {
            this.activity.isBundled = true;
            this.activity.phoneNumber = phoneValue;
            this.activity.bundlePhoneNumberText.setText(phoneValue);
            this.activity.isBundleText.setText(this.activity.getResources().getString(StringIds.unbundle_mobile));
            this.activity.isBundleText.setTextColor(this.activity.getResources().getColor(ColorRes.unbundle_textcolor));
        } else {
            this.activity.canOperateBundle = false;
            this.activity.showToast(this.activity.getString(StringIds.data_error));
        }
        this.activity.isNeedPassword = isNp;
    }
}
