/*
 * Abstract contract with one method that transitions to a TransitionStrategy and two setTransition
 * overloads that attach a TransitionBase to one strategy or to a pair of strategies.
 */
package unnamed;

/**
 * The package-private constructor means only classes in this package can subclass this.
 */
public abstract class TransitionManagerImpl {
    TransitionManagerImpl() {}

    public abstract void transitionTo(TransitionStrategy strategy);

    public abstract void setTransition(TransitionStrategy first, TransitionStrategy second, TransitionBase base);

    public abstract void setTransition(TransitionStrategy strategy, TransitionBase base);
}
