// Stand-in for LitePal's (org.litepal, not served) query builder: conditions and order for a find.
package org.litepal;

import org.litepal.crud.async.FindMultiExecutor;

public class FluentQuery {

    final String[] conditions;
    String order;

    FluentQuery(String[] conditions) {
        this.conditions = conditions;
    }

    public FluentQuery order(String column) {
        order = column;
        return this;
    }

    public <T> FindMultiExecutor<T> findAsync(final Class<T> modelClass) {
        return new FindMultiExecutor<>(() -> LitePal.find(modelClass, conditions, order));
    }
}
