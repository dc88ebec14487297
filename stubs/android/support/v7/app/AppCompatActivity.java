// Stand-in for the Android support library's AppCompatActivity (support 28 needs the Android Gradle
// plugin's resource merge, which this Maven build has not): a plain Activity.
package android.support.v7.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
