/*
 * The start command (mvn -q test -Dtest=Start): starts the stand-in content server, opens the launcher under
 * Robolectric, waits for the settings and the default section, opens the left menu beside it, saves the screen as
 * a PNG at the system property start.png (target/start.png) and prints what it opened.
 */
package contentserver;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.raltenex.as.col.R;
import com.raltenex.as.col.Waits;
import com.raltenex.as.col.activities.home.FrontPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class Start {

    @Test
    public void start() throws Exception {
        ContentServer.ensureStarted();
        FrontPageActivity activity = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
        Waits.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.sectionFrame) != null);
        long loaded = System.currentTimeMillis() + 5000;
        Waits.until(() -> System.currentTimeMillis() > loaded);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        activity.toggleSlidingPane();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            decor.draw(new Canvas(bitmap));
        }
        try (FileOutputStream out = new FileOutputStream(System.getProperty("start.png", "target/start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.sectionFrame);
        System.out.println("Opened section \"" + activity.getCurrentSection().getName() + "\" (" + activity.getCurrentSection().getId()
                + ") in " + fragment.getClass().getSimpleName() + ", beside the left menu; screen saved to " + System.getProperty("start.png"));
    }
}
