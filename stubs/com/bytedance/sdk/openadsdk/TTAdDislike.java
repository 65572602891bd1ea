// Stand-in for the Pangle ad SDK's dislike dialog: only its callback; a long press on a banner placeholder picks a reason.
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
