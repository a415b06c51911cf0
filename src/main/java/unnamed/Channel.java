/*
 * Channel that sends ConstraintContainer objects, holds one Subscriber, and can be closed.
 */
package unnamed;

public interface Channel {

    public void setSubscriber(Subscriber subscriber);

    public void send(ConstraintContainer constraintContainer);

    public void close();

}
