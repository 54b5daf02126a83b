package com.l99.bedutils.moderation;

/**
 * Stricter variant where only code 1000 counts as success.
 */
public class StrictResponse extends BaseResponse2 {
    @Override
    public boolean isSuccess() {
        return 1000 == code;
    }
}
