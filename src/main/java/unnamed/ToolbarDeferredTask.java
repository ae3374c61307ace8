package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarDeferredTask implements Runnable {
   public final byte state;
   public final Toolbar toolbar;

   public ToolbarDeferredTask(Toolbar toolbar, byte state) {
      this.state = state;
      this.toolbar = toolbar;
   }

   @Override
   public final void run() {
      Toolbar bar;
      // State 0 collapses the expanded action view. It does nothing when mExpandedMenuPresenter is
      // null or nothing is expanded. Any other state calls invalidateMenu().
      switch (this.state) {
         case 0:
            bar = this.toolbar;
            ExpandedItemPresenter presenter;
            MenuItemModel item;
            if(bar.mExpandedMenuPresenter == null) {
               item = null;
            } else {
               presenter = bar.mExpandedMenuPresenter;
               item = presenter.expandedItem;
            }

            if(item != null) {
               item.collapseActionView();
               return;
            }

            return;
         default:
            bar = this.toolbar;
            bar.invalidateMenu();
      }
   }
}
