/*
 * Activity base whose default back handling goes to the platform activity.
 */
package unnamed;

public abstract class BaseActivity extends FrameworkActivity {

    BaseActivity() {

    }

    @Override
    protected void defaultOnBackPressed() {
        super.onBackPressed();
    }

}
