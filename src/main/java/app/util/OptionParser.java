/*
 * Turns small inline JSON arrays of id/name pairs into OrderedHashMaps keyed by id. Array order is
 * kept, so a picker can map a chosen position back to its id. statusOptions, taxTypeOptions and
 * booleanOptions each parse a fresh map from their constant on every call.
 */
package app.util;

import com.alvirex.model.dialog.CommonDialogInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class OptionParser {

    // 保存数据以及index的对应关系
    public static OrderedHashMap<String, String> statusOptions() {
        return parseOptions(STATUS_JSON);
    }

    public static OrderedHashMap<String, String> taxTypeOptions() {
        return parseOptions(TAX_TYPE_JSON);
    }

    public static OrderedHashMap<String, String> booleanOptions() {
        return parseOptions(BOOLEAN_JSON);
    }

    /**
     * Entries that deserialize as null are skipped. A repeated id keeps its first position but
     * takes the later name, because OrderedHashMap.put appends only keys it has not seen.
     */
    public static OrderedHashMap<String, String> parseOptions(String json) {
        List<CommonDialogInfo> optionNames = new Gson().fromJson(json,
                new TypeToken<List<CommonDialogInfo>>() {
                }.getType());
        OrderedHashMap<String, String> options = new OrderedHashMap<String, String>();
        for (int i = 0; i < optionNames.size(); i++) {
            CommonDialogInfo info = optionNames.get(i);
            if (info != null) {
                options.put(info.getId(), info.getName());
            }
        }
        return options;
    }

    public final static String TAX_TYPE_JSON = "[{ id: \"1\", name: \"一般纳税人\" },"
            + "{id: \"2\", name: \"小规模纳税人\" }]";

    /**
     * Returns the names in insertion order; for STATUS_JSON these are the names for ids "-1", "0"
     * and "1". A null map gives null rather than an empty list.
     */
    public static List<String> toValueList(OrderedHashMap<String, String> options) {
        List<String> actions = new ArrayList<>();
        if (options == null)
            return null;
        for (int i = 0; i < options.size(); i++) {
            actions.add(options.get(i));
        }
        return actions;
    }

    public final static String STATUS_JSON = "[{ id: \"-1\", name: \"全部\" },"
            + "{id: \"0\", name: \"未审核\" }," + "{id: \"1\", name: \"已审核\" }]";
    public final static String BOOLEAN_JSON = "[{ id: \"0\", name: \"否\" }," + "{id: \"1\", name: \"是\" }]";
}
