// Stand-in for support-v13 (android.support.v13.app.ActivityCompat), which no registry serves in a version that
// resolves. As in support-v13 it only extends the support-v4 ActivityCompat (and so ContextCompat).
package android.support.v13.app;

public class ActivityCompat extends android.support.v4.app.ActivityCompat {
    protected ActivityCompat() {
    }
}
