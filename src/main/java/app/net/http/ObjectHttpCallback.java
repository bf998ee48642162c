/*
 * A TypedCallback whose type is passed in; with the no-arg constructor a direct subclass gets
 * null, since ObjectHttpCallback is not generic.
 */
package app.net.http;

import java.lang.reflect.Type;

public abstract class ObjectHttpCallback extends TypedCallback<Object> {
    public ObjectHttpCallback(Type tType) {
        super();
        this.type = tType;
    }

    public ObjectHttpCallback() {
        super();
    }

}
