// Stand-in for LitePal's (org.litepal, not served) model base class: saveOrUpdate stores a copy of
// the object's field values in the in-memory store (see LitePal), updating the rows the
// conditions match, or this object's own row once saved, else adding a new row.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    long baseObjId;

    public boolean saveOrUpdate(String... conditions) {
        return LitePal.store(this, conditions);
    }
}
