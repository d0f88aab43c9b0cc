package com.obvotix.sinorelic.mine;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.obvotix.sinorelic.AppTest;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the "me" tests: list rows laid out whole, the texts of a column, and the server's
 * records.
 */
public abstract class MineTestBase extends AppTest {

    /** The row of a list at this position, once the list has laid out four screens' height of rows. */
    @Override
    protected View row(RecyclerView list, int position) {
        return row(list, position, 1920 * 4);
    }

    /** The number of data rows of the list (without the load-more footer). */
    protected static int rows(RecyclerView list) {
        return data(list).size();
    }

    /** The texts of one view of every data row of the list. */
    protected List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.add(text(row(list, i), id));
        }
        return out;
    }

    /** A relic point the user keeps as "want" (我想去) or "already" (我去过), as the detail screen adds it. */
    protected void favourite(int userId, int relicPointId, String type) {
        JsonObject f = new JsonObject();
        f.addProperty("userId", userId);
        f.addProperty("relicPointId", relicPointId);
        f.addProperty("type", type);
        f.addProperty("createDate", "2023-08-0" + (relicPointId % 9 + 1) + " 10:00:00");
        server.store().add("relicPointFavourites", f);
    }

    protected JsonObject user(Object id) {
        return server.store().get("users", id);
    }
}
