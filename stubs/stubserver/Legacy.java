// Backend stand-in: what the previous version's main screens ask the app's server for: the newbie-guide tasks the
// account has still to do, computed from what the store holds.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Legacy {

    private Legacy() {
    }

    static void register() {
        // Tasks 2..4: add a house (分散式) or an apartment (集中式), an owner contract, a tenant contract; each is
        // left while the account has no such record in the mode. Task 1 (the mask over the help button) comes
        // first while none of them is done.
        StubServer.on("GET", "main/api/v2/task/list", c -> {
            String account = StubServer.str(c.user, "id");
            String[] tables = {c.mode.equals("jz") ? Property.APARTMENTS : Property.HOUSES, Contracts.HOUSE_CONTRACTS, Contracts.CONTRACTS};
            JsonArray tasks = new JsonArray();
            for (int i = 0; i < tables.length; i++) {
                if (!owns(c.mode, tables[i], account)) tasks.add(task(i + 2));
            }
            JsonArray ordered = new JsonArray();
            if (tasks.size() == tables.length) ordered.add(task(1));
            ordered.addAll(tasks);
            JsonObject statistics = new JsonObject();
            statistics.addProperty("tp_user", "0");
            statistics.addProperty("ab_user", c.user.get("id").getAsInt() % 2 == 0 ? "2" : "1");
            JsonObject o = new JsonObject();
            o.addProperty("status", true);
            o.addProperty("msg", "");
            o.add("statistics", statistics);
            o.add("data", ordered);
            return o;
        });
    }

    private static boolean owns(String mode, String table, String account) {
        for (JsonObject r : StubServer.all(mode, table)) {
            if (StubServer.str(r, "_account").equals(account)) return true;
        }
        return false;
    }

    private static JsonObject task(int id) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        return t;
    }
}
