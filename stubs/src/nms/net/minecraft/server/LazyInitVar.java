// Stand-in for net.minecraft.server.@V@.LazyInitVar: a value made on its first use.
package net.minecraft.server.@V@;

public abstract class LazyInitVar<T> {
    private T value;

    protected abstract T init();

    public synchronized T c() {
        if (value == null) {
            value = init();
        }
        return value;
    }
}
