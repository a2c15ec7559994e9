// Stand-in for LitePal (org.litepal, not served): an in-memory store of rows (field name ->
// value) per model class. Conditions are "column=?" clauses joined by "and", filled from the
// arguments that follow; order is "column [asc|desc]".
package org.litepal;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LitePal {

    private static final Map<Class<?>, List<Map<String, Object>>> TABLES = new HashMap<>();
    private static final String ID = "baseObjId";
    /**
     * One counter is shared by every model class, so ids run across tables, unlike the per-table
     * row ids SQLite gives LitePal.
     */
    private static long nextId = 1;

    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    public static synchronized int deleteAll(Class<?> modelClass, String... conditions) {
        int deleted = 0;
        for (Iterator<Map<String, Object>> it = table(modelClass).iterator(); it.hasNext(); ) {
            if (matches(it.next(), conditions)) {
                it.remove();
                deleted++;
            }
        }
        return deleted;
    }

    static synchronized <T> List<T> find(Class<T> modelClass, String[] conditions, String order) throws Exception {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : table(modelClass)) {
            if (matches(row, conditions)) rows.add(row);
        }
        if (order != null && !order.trim().isEmpty()) {
            // Only the first column and its asc or desc word are used, so an order on several
            // columns sorts by the first alone, where LitePal hands the whole string to SQLite.
            String[] o = order.trim().split("\\s+");
            Comparator<Map<String, Object>> c = (a, b) -> compare(a.get(o[0]), b.get(o[0]));
            rows.sort(o.length > 1 && o[1].equalsIgnoreCase("desc") ? c.reversed() : c);
        }
        List<T> result = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            T model = modelClass.getDeclaredConstructor().newInstance();
            for (Field f : fields(modelClass)) f.set(model, row.get(f.getName()));
            result.add(model);
        }
        return result;
    }

    public static synchronized boolean store(LitePalSupport model, String... conditions) {
        try {
            Map<String, Object> values = new HashMap<>();
            for (Field f : fields(model.getClass())) values.put(f.getName(), f.get(model));
            List<Map<String, Object>> table = table(model.getClass());
            boolean updated = false;
            for (Map<String, Object> row : table) {
                boolean same = conditions.length > 0 ? matches(row, conditions) : row.get(ID).equals(values.get(ID));
                if (same) {
                    Object id = row.get(ID);
                    row.putAll(values);
                    row.put(ID, id);
                    updated = true;
                }
            }
            if (!updated) {
                Field id = LitePalSupport.class.getDeclaredField(ID);
                id.setAccessible(true);
                id.set(model, nextId++);
                values.put(ID, id.get(model));
                table.add(values);
            }
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    private static List<Map<String, Object>> table(Class<?> modelClass) {
        return TABLES.computeIfAbsent(modelClass, k -> new ArrayList<>());
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static boolean matches(Map<String, Object> row, String[] conditions) {
        if (conditions == null || conditions.length == 0) return true;
        String[] clauses = conditions[0].split("(?i)\\s+and\\s+");
        for (int i = 0; i < clauses.length; i++) {
            String column = clauses[i].split("=")[0].trim();
            String arg = i + 1 < conditions.length ? conditions[i + 1] : null;
            // Fields match only by their Java string form and only in "column=?" clauses, where
            // LitePal passes the whole condition to SQLite as a WHERE clause.
            if (!String.valueOf(row.get(column)).equals(arg)) return false;
        }
        return true;
    }

    private static int compare(Object a, Object b) {
        try {
            return Double.compare(Double.parseDouble(String.valueOf(a)), Double.parseDouble(String.valueOf(b)));
        } catch (NumberFormatException e) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
    }
}
