package unnamed;

import android.view.View;

public final class PopupTask implements Runnable {
    public final byte type;
    public final m7 owner;

    public PopupTask(m7 owner, byte type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        m7 delegate = this.owner;
        switch (this.type) {
            case 0:
                if ((delegate.h0 & 1) != 0) {
                    delegate.z(0);
                }
                if ((delegate.h0 & 4096) != 0) {
                    delegate.z(108);
                }
                delegate.g0 = false;
                delegate.h0 = 0;
                return;
            default:
                // Shows the popup and fades it in when the view is already laid out
                delegate.D.showAtLocation(delegate.C, 55, 0, 0);
                kb2 animation = delegate.F;
                if (animation != null) {
                    animation.b();
                }
                View view;
                if (delegate.H && (view = delegate.I) != null && view.isLaidOut()) {
                    delegate.C.setAlpha(0.0f);
                    kb2 fadeIn = ra2.a(delegate.C);
                    fadeIn.a(1.0f);
                    delegate.F = fadeIn;
                    fadeIn.d(new b7(this, (byte) 0));
                    return;
                }
                delegate.C.setAlpha(1.0f);
                delegate.C.setVisibility(0);
                return;
        }
    }
}
