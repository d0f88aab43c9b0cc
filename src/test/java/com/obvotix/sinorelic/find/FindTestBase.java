package com.obvotix.sinorelic.find;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obvotix.sinorelic.AppTest;
import com.obvotix.sinorelic.R;

import org.junit.After;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the discovery, feedback, topic and admiration tests: screens destroyed as soon as they
 * finish, the texts of a column and the photo picker.
 */
public abstract class FindTestBase extends AppTest {

    /**
     * Lets the calls finish, then destroys the screens that finished, as Android does; a finished
     * screen left alive would stay registered on the event bus and answer the next EventSave too.
     */
    @Override
    protected void settle() {
        super.settle();
        destroyFinishedScreens();
    }

    /** Destroys the screens still open at the end of the test, last first. */
    @After
    public void destroyScreens() {
        for (int i = startedScreens.size() - 1; i >= 0; i--) {
            if (!startedScreens.get(i).get().isDestroyed()) {
                startedScreens.get(i).pause().stop().destroy();
            }
        }
    }

    /** The texts of one view of every row of the list. */
    protected List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View r = row(list, i);
            if (r.findViewById(id) != null) {
                out.add(text(r, id));
            }
        }
        return out;
    }

    /** Adds one picture through the photo grid: the "add" tile, then 相册 in the pop-up. */
    protected void addPhoto(Activity activity, int gridId) {
        RecyclerView grid = activity.findViewById(gridId);
        int last = grid.getAdapter().getItemCount() - 1;
        tap(row(grid, last).findViewById(R.id.iv_photo));
        tap(popupWindow().getContentView().findViewById(R.id.tv_photo));
        waitUntil(() -> grid.getAdapter().getItemCount() == last + 2);
    }
}
