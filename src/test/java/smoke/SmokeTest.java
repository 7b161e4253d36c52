package smoke;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import static org.junit.Assert.*;
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTest {
  @Test public void runs() {
    assertEquals("VariousBook", RuntimeEnvironment.getApplication().getString(com.ralberel.variousbook.R.string.app_name));
    new androidx.appcompat.widget.AppCompatTextView(RuntimeEnvironment.getApplication());
  }
}
