package unnamed;

/** The video panel's state as the workout views show it (LayoutHolder.state). */
public final class ViewState {
    public final LayoutHolder holder;

    public ViewState(LayoutHolder holder) {
        this.holder = holder;
    }
}
