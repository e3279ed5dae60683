package unnamed;

/**
 * The package-private constructor means only classes in this package can subclass this.
 */
public abstract class ItemDispatcher {
    ItemDispatcher() {}

    public abstract void dispatch(TransitionStrategy strategy);

    public abstract void dispatch(TransitionStrategy first, TransitionStrategy second, TransitionBase base);

    public abstract void dispatchFiltered(TransitionStrategy strategy, TransitionBase base);
}
