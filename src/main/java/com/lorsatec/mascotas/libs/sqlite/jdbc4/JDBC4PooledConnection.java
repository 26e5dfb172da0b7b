/*
 * Abstract PooledConnection base whose statement-listener methods do nothing.
 */
package com.lorsatec.mascotas.libs.sqlite.jdbc4;

import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

public abstract class JDBC4PooledConnection implements PooledConnection {
    /**
     * The listener argument is ignored, so statement events are never delivered to listeners.
     */
    @Override
    public void addStatementEventListener(StatementEventListener listener) {
    }

    @Override
    public void removeStatementEventListener(StatementEventListener listener) {
    }
}
