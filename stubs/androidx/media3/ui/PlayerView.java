/*
 * Stand-in for media3's PlayerView (the served one takes media3's Player, the app hands it its own
 * VideoPlayer, and video is not rendered here): a dark frame that holds the player it shows and
 * writes the player's state and position on itself.
 */
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.VideoPlayer;

public class PlayerView extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private VideoPlayer player;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        paint.setColor(Color.WHITE);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().density);
    }

    public void setPlayer(VideoPlayer player) {
        this.player = player;
        invalidate();
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (player == null) return;
        String text = player.describe();
        canvas.drawText(text, 12, getHeight() / 2f, paint);
    }
}
