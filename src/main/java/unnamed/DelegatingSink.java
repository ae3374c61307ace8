package unnamed;

public class DelegatingSink extends k70 {
    public final a9 target;

    public DelegatingSink(a9 target) {
        super(target, (byte) 4);
        this.target = target;
    }

    @Override
    public final void e(int i) {
        a9.e(this.target, i);
    }

    @Override
    public final void t(int i) {
        a9.d(this.target, i);
    }
}
