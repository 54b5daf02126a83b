package com.l99;

/**
 * What a screen shows and how a user acts on it: routed links, started screens, list rows drawn
 * through their adapters, dialogs, toasts, taps as a user makes them, hosted pages and header bars.
 */
public final class Screens {

    private Screens() {
    }

    /** Routes an app link from a plain host screen as the app's links do, and opens the screen it starts. */
    public static android.app.Activity route(String url) {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.l99.bedutils.UrlRouter.routeUrl(host, url);
        return next(host);
    }

    /** Opens the screen the given one started last (the way the system would), set up and resumed. */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T next(android.app.Activity from) {
        android.content.Intent intent = org.robolectric.Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            throw new AssertionError("no screen was started from " + from);
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T act = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return act;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The texts the screen's lists show: each row the list adapters hold, drawn as the list would
     * draw it (the stand-in layouts give lists no height, so rows are drawn here), plus the
     * screen's own visible texts.
     */
    public static String shown(android.app.Activity act) {
        StringBuilder out = new StringBuilder(TestSupport.visibleTexts(act).toString());
        rows(act.getWindow().getDecorView(), out);
        return out.toString();
    }

    /** The texts a part of a screen shows, its list rows included (see shown). */
    public static String shownIn(android.view.View root) {
        StringBuilder out = new StringBuilder();
        texts(root, out);
        rows(root, out);
        return out.toString();
    }

    private static void rows(android.view.View v, StringBuilder out) {
        if (v instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
            android.widget.Adapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                texts(adapter.getView(i, null, (android.view.ViewGroup) v), out);
            }
            return;
        }
        if (v instanceof android.support.v7.widget.RecyclerView) {
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) v;
            @SuppressWarnings("unchecked")
            android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter =
                    (android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>) list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
                android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(holder, i);
                texts(holder.itemView, out);
            }
            return;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                rows(g.getChildAt(i), out);
            }
        }
    }

    private static void texts(android.view.View v, StringBuilder out) {
        if (v == null || v.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (v instanceof android.widget.TextView) {
            out.append(", ").append(((android.widget.TextView) v).getText());
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
    }

    /** Clicks the view showing the text in the latest dialog (the app's own dialogs are plain Dialogs). */
    public static void clickInDialog(String text) {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !click(dialog.getWindow().getDecorView(), text)) {
            throw new AssertionError("no \"" + text + "\" in " + dialog);
        }
    }

    /** Clicks the first shown view showing the text under the root; false when none does. */
    public static boolean click(android.view.View v, String text) {
        android.view.View f = find(v, text);
        return f != null && tap(f);
    }

    /**
     * The system's part when a screen binds one of the app's services (the home page binds its music
     * service): Robolectric connects a bound service only to a binder it is given, so the service is
     * created and its binder handed over as the OS would.
     */
    public static void bindable(Class<? extends android.app.Service> type) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.Intent intent = new android.content.Intent(app, type);
        android.app.Service service = org.robolectric.Robolectric.buildService(type, intent).create().get();
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new android.content.ComponentName(app, type), service.onBind(intent));
    }

    /** The view of the fragment added under the tag (a step of a multi-step screen), once it shows. */
    public static android.view.View fragmentView(android.support.v4.app.FragmentActivity act, String tag) {
        TestSupport.waitUntil("the fragment " + tag, () -> {
            android.support.v4.app.Fragment f = act.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.isAdded() && f.getView() != null;
        });
        return act.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** The views of this kind under root (hidden ones included), in layout order. */
    public static <T extends android.view.View> java.util.List<T> views(android.view.View root, Class<T> type) {
        java.util.List<T> out = new java.util.ArrayList<>();
        views(root, type, out);
        return out;
    }

    private static <T extends android.view.View> void views(android.view.View v, Class<T> type, java.util.List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                views(((android.view.ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /**
     * Draws the screen once, as a device draws its next frame: a pager moving to a page (a tab
     * tapped) scrolls as it is drawn. Returns true.
     */
    public static boolean frame(android.app.Activity act) {
        android.view.View root = act.getWindow().getDecorView();
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()),
                Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888)));
        return true;
    }

    /** The view's picture as it is drawn (a whole window's, from its decor view); NATIVE graphics draw it for real. */
    public static android.graphics.Bitmap drawn(android.view.View root) {
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(shot));
        return shot;
    }

    /** The colour drawn on screen at the view's top-left corner, inside it. */
    public static int behind(android.view.View root, android.view.View v) {
        int[] at = new int[2], origin = new int[2];
        v.getLocationOnScreen(at);
        root.getLocationOnScreen(origin);
        return drawn(root).getPixel(at[0] - origin[0] + 2, at[1] - origin[1] + 2);
    }

    /** Whether the window's drawn picture (NATIVE graphics) has no transparent pixel, nothing left undrawn. */
    public static boolean drawnWhole(android.app.Activity act) {
        android.graphics.Bitmap shot = drawn(act.getWindow().getDecorView());
        int[] pixels = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(pixels, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        for (int pixel : pixels) {
            if (android.graphics.Color.alpha(pixel) != 255) {
                return false;
            }
        }
        return true;
    }

    /** Lets a second of the screen's time pass (timed animations, such as a list's refresh, run their course). */
    public static void settle() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Waits for the app's requests as TestSupport.waitUntil does, letting the screen's clock run meanwhile. */
    public static void until(String what, java.util.concurrent.Callable<Boolean> condition) {
        TestSupport.waitUntil(what, () -> {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** The texts of the latest toast (the app's CustomToast shows its own view). */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        StringBuilder b = new StringBuilder();
        collect(toast.getView(), b);
        return b.toString();
    }

    private static void collect(android.view.View v, StringBuilder b) {
        if (v instanceof android.widget.TextView) {
            b.append(((android.widget.TextView) v).getText());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), b);
            }
        }
    }

    /** The texts of the rows every list under this view makes through its adapter (drawn or not), a row an item. */
    public static java.util.List<String> rowTexts(android.view.View root) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        rowTexts(root, texts);
        return texts;
    }

    private static void rowTexts(android.view.View v, java.util.List<String> texts) {
        if (v instanceof android.widget.AdapterView && ((android.widget.AdapterView<?>) v).getAdapter() != null) {
            android.widget.Adapter a = ((android.widget.AdapterView<?>) v).getAdapter();
            for (int i = 0; i < a.getCount(); i++) {
                android.view.View row = a.getView(i, null, (android.view.ViewGroup) v);
                if (row != null) {
                    StringBuilder b = new StringBuilder();
                    collect(row, b);
                    texts.add(b.toString());
                }
            }
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                rowTexts(((android.view.ViewGroup) v).getChildAt(i), texts);
            }
        }
    }

    /** Taps a view as a user would: fails when a user couldn't (not shown, no width or height, or disabled). */
    public static boolean tap(android.view.View v) {
        return tappable(v).performClick();
    }

    /** Long-presses a view as a user would (see tap). */
    public static boolean longTap(android.view.View v) {
        return tappable(v).performLongClick();
    }

    /** Taps the row at this adapter position of a list, scrolled into view first as a user would (see tap). */
    public static boolean tapRow(android.widget.AdapterView<?> list, int position) {
        return list.performItemClick(tappable(row(list, position)), position, list.getItemIdAtPosition(position));
    }

    /** The row at this adapter position as the list shows it, scrolled into view first as a user would. */
    public static android.view.View row(android.widget.AdapterView<?> list, int position) {
        tappable(list);
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            settle();
        }
        android.view.View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) {
            throw new AssertionError("row " + position + " is not on screen in " + list);
        }
        return row;
    }

    /** The cell at this adapter position as the list shows it, scrolled into view first as a user would. */
    public static android.view.View cell(android.support.v7.widget.RecyclerView list, int position) {
        tappable(list);
        if (list.findViewHolderForAdapterPosition(position) == null) {
            list.scrollToPosition(position);
            settle();
        }
        android.support.v7.widget.RecyclerView.ViewHolder cell = list.findViewHolderForAdapterPosition(position);
        if (cell == null) {
            throw new AssertionError("cell " + position + " is not on screen in " + list);
        }
        return cell.itemView;
    }

    /** Long-presses the row at this adapter position of a list as a user would (scrolled into view first; see tap). */
    public static boolean longTapRow(android.widget.AdapterView<?> list, int position) {
        android.view.View row = tappable(row(list, position));
        android.widget.AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
        return l != null && l.onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
    }

    /**
     * The row a list under root shows for the item with this text, as the list shows it (scrolled into
     * view first as a user would), or null when no list has such an item.
     */
    public static android.view.View rowShowing(android.view.View root, String text) {
        if ((root instanceof android.support.v7.widget.RecyclerView || root instanceof android.widget.AdapterView) && !root.isShown()) {
            return null;
        }
        if (root instanceof android.support.v7.widget.RecyclerView) {
            // the cells on screen, then further on as a user scrolls the list
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) root;
            if (list.isLayoutRequested()) {
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return null;
            }
            tappable(list);
            android.view.View cell = childShowing(list, text);
            for (int i = 0; cell == null && i < 200 && (list.canScrollVertically(1) || list.canScrollHorizontally(1)); i++) {
                list.scrollBy(list.canScrollHorizontally(1) ? list.getWidth() / 2 : 0, list.canScrollVertically(1) ? list.getHeight() / 2 : 0);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                cell = childShowing(list, text);
            }
            return cell;
        } else if (root instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) root;
            int at = positionShowing(list, text);
            return at < 0 ? null : row(list, at);
        } else if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View row = rowShowing(((android.view.ViewGroup) root).getChildAt(i), text);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static android.view.View childShowing(android.view.ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownIn(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The adapter position of the list's first item whose row shows this text (header rows counted), or -1. */
    public static int positionShowing(android.widget.AdapterView<?> list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (shownIn(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    private static android.view.View tappable(android.view.View v) {
        if (v != null && v.isLayoutRequested()) {
            // the screen changed since it was last drawn (a dialog just shown): a user taps what it draws next
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.isEnabled()) {
            throw new AssertionError("a user can't tap " + v + (v == null ? "" : " (shown " + v.isShown() + ", "
                    + v.getWidth() + "x" + v.getHeight() + ", enabled " + v.isEnabled() + ")"));
        }
        return v;
    }

    /** The first shown text view under root that shows exactly this text, or null. */
    public static android.view.View shownText(android.view.View root, String text) {
        return find(root, text);
    }

    /** Clicks the first shown view under root that shows exactly this text; fails when none does. */
    public static void clickText(android.view.View root, String text) {
        android.view.View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text);
        }
        tap(v);
    }

    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())
                && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Hosts a page fragment in a plain screen, the way its tab or pager does. */
    public static android.support.v4.app.FragmentActivity host(android.support.v4.app.Fragment page) {
        android.support.v4.app.FragmentActivity host =
                org.robolectric.Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    /**
     * Whether a user sees these views whole and from top to bottom in this order: each shown, sized,
     * not cut by its parents or the window, and each below the one before.
     */
    public static boolean stacked(android.view.View... views) {
        int bottom = Integer.MIN_VALUE;
        for (android.view.View v : views) {
            android.graphics.Rect r = new android.graphics.Rect();
            if (v == null || !v.isShown() || !v.getGlobalVisibleRect(r) || r.width() != v.getWidth()
                    || r.height() != v.getHeight() || r.top < bottom) {
                return false;
            }
            bottom = r.bottom;
        }
        return true;
    }

    /**
     * Whether a user sees these views whole side by side, from left to right, as a row shows its
     * picture, texts and action: each shown, sized, not cut by its parents or the window, right of
     * the one before and level with the first (the row's picture: their heights meet). Unlike
     * sideBySide, it lays nothing out again first, so a list's row stays the one asked about.
     */
    public static boolean inRow(android.view.View... views) {
        android.graphics.Rect first = null;
        int right = Integer.MIN_VALUE;
        for (android.view.View v : views) {
            android.graphics.Rect r = new android.graphics.Rect();
            if (v == null || !v.isShown() || !v.getGlobalVisibleRect(r) || r.width() != v.getWidth()
                    || r.height() != v.getHeight() || r.left < right
                    || first != null && (r.top > first.bottom || r.bottom < first.top)) {
                return false;
            }
            first = first == null ? r : first;
            right = r.right;
        }
        return true;
    }

    /**
     * Whether a user sees these views side by side in this order, as the parts of a row (picture,
     * texts, action): each shown and sized, each right of the one before and on the same line (their
     * heights overlap on screen).
     */
    public static boolean sideBySide(android.view.View... views) {
        for (android.view.View v : views) {
            if (v != null && v.isLayoutRequested()) {
                // the screen changed since it was last drawn: a user sees what it draws next
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
            }
        }
        int[] before = null;
        for (android.view.View v : views) {
            if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) {
                return false;
            }
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            int[] r = {at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight()};
            if (before != null && (r[0] < before[2] || r[1] >= before[3] || r[3] <= before[1])) {
                return false;
            }
            before = r;
        }
        return true;
    }

    /** Whether over (shown, opaque) lies on all that under shows on screen, as a step added over another must. */
    public static boolean covers(android.view.View over, android.view.View under) {
        android.graphics.Rect o = new android.graphics.Rect();
        android.graphics.Rect u = new android.graphics.Rect();
        return over.isShown() && over.getBackground() != null
                && over.getBackground().getOpacity() == android.graphics.PixelFormat.OPAQUE
                && over.getGlobalVisibleRect(o) && (!under.getGlobalVisibleRect(u) || o.contains(u));
    }

    /** The first header bar under root that shows, or null. */
    public static com.l99.widget.HeaderBackTopView header(android.view.View root) {
        if (root instanceof com.l99.widget.HeaderBackTopView && root.isShown()) {
            return (com.l99.widget.HeaderBackTopView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                com.l99.widget.HeaderBackTopView h = header(g.getChildAt(i));
                if (h != null) {
                    return h;
                }
            }
        }
        return null;
    }

    /** The signed-in user publishes a public post through the app's post call; returns its id. */
    public static long post(String title, String text, int typeId) {
        java.util.List<com.l99.upload.UploadTask<?>> fields = new java.util.ArrayList<>();
        fields.add(new com.l99.upload.UploadTask<String>("text_title", title));
        fields.add(new com.l99.upload.UploadTask<String>("text_content", text));
        fields.add(new com.l99.upload.UploadTask<Integer>("type_id", typeId));
        fields.add(new com.l99.upload.UploadTask<Integer>("permission_type", 40));
        try {
            com.l99.dovebox.common.data.dto.Response r =
                    com.l99.api.NyxApiClient.getInstance().postDovebox(fields).execute().body();
            return r.data.dashboard.dashboard_id;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The home screens home() opened and closeHomes() has not closed. */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<com.l99.ui.index.IndexTabHostActivity>> homes = new java.util.ArrayList<>();

    /** The home screen the app opens once a user is signed in, on this tab (its music service bound as the system would). */
    public static com.l99.ui.index.IndexTabHostActivity home(int tab) {
        bindable(com.l99.music.CSMusicPlayService.class);
        homes.add(org.robolectric.Robolectric.buildActivity(com.l99.ui.index.IndexTabHostActivity.class).setup());
        com.l99.ui.index.IndexTabHostActivity host = homes.get(homes.size() - 1).get();
        host.switchTab(tab);
        settle();
        return host;
    }

    /** Closes the home screens opened so far: the app has one (singleTask), and an earlier one would still answer tab switches. */
    public static void closeHomes() {
        for (org.robolectric.android.controller.ActivityController<com.l99.ui.index.IndexTabHostActivity> home : homes) {
            home.pause().stop().destroy();
        }
        homes.clear();
    }

    /** The settings centre, opened with the settings button of the Me page's title bar. */
    public static com.l99.ui.personal.SettingsCenterAct settings() {
        com.l99.ui.index.IndexTabHostActivity host = home(4);
        tap(host.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(com.l99.bed.R.id.iv_top_option));
        return next(host);
    }

    /**
     * The camera's part when a screen asked it for a photo (the last activity it started for a
     * result, with an output file): a width x height picture is written there and handed back; where
     * the app then opens its cropper, the crop is saved as a user would.
     */
    public static void takePhoto(android.app.Activity screen, int width, int height) {
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        android.net.Uri out = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (java.io.FileOutputStream f = new java.io.FileOutputStream(out.getPath())) {
            android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, f);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        shadow.receiveResult(camera.intent, android.app.Activity.RESULT_OK, null);
        settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        if (crop != null && crop.intent.getComponent() != null
                && crop.intent.getComponent().getClassName().equals(com.l99.widget.cropimage.CropImage.class.getName())) {
            android.app.Activity cropper = org.robolectric.Robolectric.buildActivity(
                    com.l99.widget.cropimage.CropImage.class, crop.intent).setup().get();
            clickText(cropper.getWindow().getDecorView(), "保存");
            shadow.receiveResult(crop.intent, org.robolectric.Shadows.shadowOf(cropper).getResultCode(),
                    org.robolectric.Shadows.shadowOf(cropper).getResultIntent());
            settle();
        }
    }
}
