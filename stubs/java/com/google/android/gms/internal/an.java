// Stand-in for Play Services' field-described entity base (Play Services is not installed here):
// an entity names its fields, each with its safe-parcel id, and answers which are set and their values.
package com.google.android.gms.internal;

import java.util.HashMap;

public abstract class an {
    public abstract HashMap<String, an.a<?, ?>> a();

    protected abstract boolean a(an.a field);

    protected abstract Object b();

    protected abstract Object b(an.a field);

    protected abstract boolean c();

    // One field: its name, its safe-parcel id and, for an entity field, its class.
    public static class a<I, O> {
        private final String name;
        private final int id;
        private final Class<?> type;

        private a(String name, int id, Class<?> type) {
            this.name = name;
            this.id = id;
            this.type = type;
        }

        public static an.a<String, String> f(String name, int id) {
            return new an.a<String, String>(name, id, String.class);
        }

        public static <T> an.a<T, T> a(String name, int id, Class<T> type) {
            return new an.a<T, T>(name, id, type);
        }

        public int h() {
            return id;
        }
    }
}
