package unnamed;

public final class ActivityCallbackTask extends dh1 implements de0 {
    public final byte type;
    public final androidx.activity.a owner;

    public ActivityCallbackTask(androidx.activity.a owner, byte type) {
        super(0);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object b() {
        androidx.activity.a target = this.owner;
        switch (this.type) {
            case 0:
                target.c();
                return n62.j;
            case 1:
                target.b();
                return n62.j;
            default:
                target.c();
                return n62.j;
        }
    }
}
