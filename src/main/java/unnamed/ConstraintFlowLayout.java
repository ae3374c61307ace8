/*
 * Lays out child widgets as wrapped lines or as a grid inside a constraint layout. getWidgetWidth
 * and getWidgetHeight resolve a child's size along one axis. For percent-sized children they
 * re-measure through measureWidget, which fills the shared measurer request and copies the
 * measured size and baseline back onto the child. addToSolver chooses by wrapMode. Mode 0
 * constrains only the first WrapLine, while modes 1 and 3 constrain every line and flag the last
 * one. Mode 2 chains the column and row header widgets to the edges and pins each grid widget to
 * its headers.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class ConstraintFlowLayout extends ConstraintLayoutBase {
   public int measuredHeight;
   /**
    * Single request object reused by every measureWidget call; its fields are overwritten each
    * time, so results must be read before the next measurement.
    */
   public MeasureRequest measurer;
   /**
    * Filled lazily from the parent's measurer on the first measurement if still null.
    */
   public WidgetMeasurer measurerHolder;
   public int horizontalStyle;
   public int verticalStyle;
   public int firstHorizontalStyle;
   public int firstVerticalStyle;
   public int lastHorizontalStyle;
   public int lastVerticalStyle;
   public float horizontalBias;
   public float verticalBias;
   public float firstHorizontalBias;
   public float firstVerticalBias;
   public float lastHorizontalBias;
   public float lastVerticalBias;
   public int horizontalChainGap;
   public int verticalChainGap;
   public int horizontalAlign;
   public int verticalAlign;
   public int wrapMode;
   public int maxChainSize;
   public int orientation;
   public ArrayList chains;
   /**
    * Grid mode: one header widget per row; the other widgets in a row copy its top and bottom
    * anchors.
    */
   public LayoutWidget[] verticalChain;
   /**
    * Grid mode: one header widget per column; the other widgets in a column copy its left and
    * right anchors.
    */
   public LayoutWidget[] horizontalChain;
   /**
    * Grid mode reads index 0 as the column count and index 1 as the row count.
    */
   public int[] chainCounts;
   /**
    * Grid cells, indexed row * columns + column, or column * rows + row when orientation is 1.
    */
   public LayoutWidget[] gridWidgets;
   /**
    * Number of leading gridWidgets entries whose anchors are reset before grid constraints are
    * built.
    */
   public int gridCount;
   public int paddingTop;
   public int paddingBottom;
   public int paddingStart;
   public int paddingEnd;
   public int paddingLeft;
   public int paddingRight;
   public boolean needsLayout;
   public int measuredWidth;

   /**
    * Flags each non-null widget among the first widgetsCount entries as belonging to a virtual
    * layout.
    */
   @Override
   public final void markChildrenInLayout() {
      for (int i = 0; i < widgetsCount; i++) {
         LayoutWidget widget = widgets[i];
         if (widget != null) {
            widget.inVirtualLayout = true;
         }
      }
   }

   /**
    * Returns a child's height for layout, and 0 for null. For a match-constraint height the
    * default decides the result. Default 0 gives 0, default 1 keeps the current height, default 2
    * takes a percent of max, and default 3 derives the height from the width and dimensionRatio.
    * Anything else returns getHeight.
    */
   public final int getWidgetHeight(LayoutWidget widget, int max) {
      if (widget != null) {
         int[] behaviour = widget.dimensionBehaviour;
         // 3 = match constraint
         if (behaviour[1] == 3) {
            int matchDefault = widget.matchConstraintDefaultHeight;
            if (matchDefault == 0) {
               return 0;
            }
            if (matchDefault == 2) {
               // Example: percent 0.5 and max 300 give 150. If the widget is 120 tall, it is
               // flagged and measured again with vertical behaviour 1 and dimension 150, keeping
               // its horizontal behaviour and width.
               int height = (int) (widget.matchConstraintPercentHeight * max);
               if (height != widget.getHeight()) {
                  widget.measureRequested = true;
                  measureWidget(behaviour[0], widget.getWidth(), 1, height, widget);
               }
               return height;
            }
            if (matchDefault == 1) {
               return widget.getHeight();
            }
            if (matchDefault == 3) {
               // Adding 0.5 before truncating rounds half up: width 100 with ratio 0.333 gives
               // 33.8, so the result is 33.
               return (int) (widget.getWidth() * widget.dimensionRatio + 0.5F);
            }
         }
         return widget.getHeight();
      }
      return 0;
   }

   /**
    * Horizontal counterpart of getWidgetHeight, with the same five outcomes for null and for
    * match-constraint defaults 0 to 3.
    */
   public final int getWidgetWidth(LayoutWidget widget, int max) {
      if (widget != null) {
         int[] behaviour = widget.dimensionBehaviour;
         // 3 = match constraint
         if (behaviour[0] == 3) {
            int matchDefault = widget.matchConstraintDefaultWidth;
            if (matchDefault == 0) {
               return 0;
            }
            if (matchDefault == 2) {
               // Example: percent 0.25 and max 400 give 100. A re-measure uses horizontal
               // behaviour 1 and keeps the current vertical behaviour and height.
               int width = (int) (widget.matchConstraintPercentWidth * max);
               if (width != widget.getWidth()) {
                  widget.measureRequested = true;
                  measureWidget(1, width, behaviour[1], widget.getHeight(), widget);
               }
               return width;
            }
            if (matchDefault == 1) {
               return widget.getWidth();
            }
            if (matchDefault == 3) {
               return (int) (widget.getHeight() * widget.dimensionRatio + 0.5F);
            }
         }
         return widget.getWidth();
      }
      return 0;
   }

   /**
    * Requires measurer to be set, and either measurerHolder or a parent to supply one. Sends the
    * behaviours and dimensions to the widget measurer, then copies width, height, the baseline
    * flag and the baseline onto the widget.
    */
   public final void measureWidget(int horizontalBehaviour, int horizontalDimension, int verticalBehaviour, int verticalDimension, LayoutWidget widget) {
      MeasureRequest request = measurer;
      WidgetMeasurer widgetMeasurer;
      // borrow the measurer from the enclosing container if none is set yet
      if (measurerHolder == null && parent != null) {
         measurerHolder = parent.measurer;
      }
      widgetMeasurer = measurerHolder;
      request.horizontalBehavior = horizontalBehaviour;
      request.verticalBehavior = verticalBehaviour;
      request.horizontalDimension = horizontalDimension;
      request.verticalDimension = verticalDimension;
      widgetMeasurer.measure(widget, request);
      widget.setWidth(request.measuredWidth);
      widget.setHeight(request.measuredHeight);
      widget.hasBaseline = request.measuredHasBaseline;
      widget.setBaseline(request.measuredBaseline);
   }

   /**
    * Adds the base constraints first, then the flow-specific ones for the current wrapMode, and
    * clears needsLayout afterwards. Any wrapMode other than 0 to 3 adds only the base constraints.
    */
   @Override
   public final void addToSolver(ConstraintSolver solver, boolean optimize) {
      ArrayList list = chains;
      super.addToSolver(solver, optimize);
      WidgetContainer container = parent;
      boolean isRtl;
      // Right-to-left applies only when a parent exists and is itself right-to-left.
      if (container != null && container.isRtl) {
         isRtl = true;
      } else {
         isRtl = false;
      }
      int mode = wrapMode;
      if (mode != 0) {
         if (mode != 1) {
            if (mode != 2) {
               if (mode == 3) {
                  int size = list.size();
                  for (int i = 0; i < size; i++) {
                     ((WrapLine) list.get(i)).createConstraints(i, isRtl, i == size - 1);
                  }
               }
            } else if (chainCounts != null && horizontalChain != null && verticalChain != null) {
               // Clears the grid widgets' anchors so the connections made below replace those from
               // a previous pass.
               for (int i = 0; i < gridCount; i++) {
                  this.gridWidgets[i].resetAnchors();
               }
               int[] counts = chainCounts;
               int columns = counts[0];
               int rows = counts[1];
               float bias = horizontalBias;
               LayoutWidget previous = null;
               for (int column = 0; column < columns; column++) {
                  int index;
                  // Right-to-left walks the headers from the last to the first and mirrors the
                  // bias. With 3 columns, loop column 0 takes header index 2, and a bias of 0.3
                  // becomes 0.7.
                  if (isRtl) {
                     index = columns - column - 1;
                     bias = 1.0F - horizontalBias;
                  } else {
                     index = column;
                  }
                  LayoutWidget widget = horizontalChain[index];
                  if (widget != null) {
                     WidgetAnchor anchor = widget.left;
                     if (widget.visibility != View.GONE) {
                        // The widget met at loop position 0 gets the left edge, chain style and
                        // bias, and the one at the last position gets the right edge.
                        if (column == 0) {
                           widget.connect(anchor, this.left, paddingLeft);
                           widget.horizontalChainStyle = horizontalStyle;
                           widget.horizontalBiasPercent = bias;
                        }
                        if (column == columns - 1) {
                           widget.connect(widget.right, this.right, paddingRight);
                        }
                        // Connecting both ways, this left to the previous right with the gap and
                        // that right back to this left, is what forms a chain between the two.
                        if (column > 0 && previous != null) {
                           WidgetAnchor previousAnchor = previous.right;
                           widget.connect(anchor, previousAnchor, horizontalChainGap);
                           previous.connect(previousAnchor, anchor, 0);
                        }
                        previous = widget;
                     }
                  }
               }
               // Rows are chained top to bottom in the same way, without mirroring, using
               // verticalStyle, verticalBias and verticalChainGap.
               for (int row = 0; row < rows; row++) {
                  LayoutWidget widget = verticalChain[row];
                  if (widget != null) {
                     WidgetAnchor anchor = widget.top;
                     if (widget.visibility != View.GONE) {
                        if (row == 0) {
                           widget.connect(anchor, this.top, paddingTop);
                           widget.verticalChainStyle = verticalStyle;
                           widget.verticalBiasPercent = verticalBias;
                        }
                        if (row == rows - 1) {
                           widget.connect(widget.bottom, this.bottom, paddingBottom);
                        }
                        if (row > 0 && previous != null) {
                           WidgetAnchor previousAnchor = previous.bottom;
                           widget.connect(anchor, previousAnchor, verticalChainGap);
                           previous.connect(previousAnchor, anchor, 0);
                        }
                        previous = widget;
                     }
                  }
               }
               for (int column = 0; column < columns; column++) {
                  for (int row = 0; row < rows; row++) {
                     // Example with 3 columns and 2 rows, at column 1 and row 1: row-major order
                     // gives 1 * 3 + 1 = 4, and column-major order (orientation 1) gives 1 * 2 + 1
                     // = 3.
                     int index = row * columns + column;
                     if (orientation == 1) {
                        index = column * rows + row;
                     }
                     LayoutWidget[] displayed = this.gridWidgets;
                     // Skips slots beyond the array when the grid is not completely filled.
                     if (index < displayed.length) {
                        LayoutWidget widget = displayed[index];
                        if (widget != null && widget.visibility != View.GONE) {
                           LayoutWidget columnWidget = horizontalChain[column];
                           LayoutWidget rowWidget = verticalChain[row];
                           // A header widget is not connected to itself; every other widget copies
                           // the header's edges with zero margin.
                           if (widget != columnWidget) {
                              widget.connect(widget.left, columnWidget.left, 0);
                              widget.connect(widget.right, columnWidget.right, 0);
                           }
                           if (widget != rowWidget) {
                              widget.connect(widget.top, rowWidget.top, 0);
                              widget.connect(widget.bottom, rowWidget.bottom, 0);
                           }
                        }
                     }
                  }
               }
            }
         } else {
            // Mode 1 constrains every line, flagging the last one so it can close the layout.
            int size = list.size();
            for (int i = 0; i < size; i++) {
               ((WrapLine) list.get(i)).createConstraints(i, isRtl, i == size - 1);
            }
         }
      } else if (list.size() > 0) {
         ((WrapLine) list.get(0)).createConstraints(0, isRtl, true);
      }
      // Marks the layout as settled now that the solver holds its constraints.
      needsLayout = false;
   }
}
