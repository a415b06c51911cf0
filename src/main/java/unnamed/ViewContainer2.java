/*
 * A Subscriber that holds child Subscribers in order, reparents them on addChild and passes each
 * visit event to itself first and then to every child.
 */
package unnamed;

import java.util.ArrayList;

public class ViewContainer2 extends Subscriber {

    public ArrayList<Subscriber> children = new ArrayList<Subscriber>();

    public void addChild(Subscriber sub) {
        children.add(sub);
        // The old parent is cast to ViewContainer2, and removeChild releases the child before this
        // container becomes its parent.
        if (sub.getParent() != null) {
            ((ViewContainer2) sub.getParent()).removeChild(sub);// 从原来的父容器中移除
        }
        sub.setParent(this);
    }

    public ArrayList<Subscriber> getChildren() {
        return children;
    }

    public void detachChildren() {
        if (children == null)
            return;
        final int len = children.size();
        for (int i = 0; i < len; i++) {
            Subscriber obj = children.get(i);
            if (obj instanceof ViewContainer2) {
                ((ViewContainer2) obj).detachChildren();
            }
        }
    }

    public void removeChild(Subscriber sub) {
        children.remove(sub);
        sub.release();
    }

    public void removeAllChildren() {
        // Unlike removeChild, cleared children are neither released nor unparented; release clears
        // them the same way.
        children.clear();
    }

    @Override
    public void release() {
        children.clear();
        super.release();
    }

    @Override
    public void dispatchVisit(ViewEvent e) {
        super.dispatchVisit(e);
        // The size is read once, so children added during dispatch are not visited in that pass.
        final int len = children.size();
        for (int i = 0; i < len; i++) {
            Subscriber obj = children.get(i);
            obj.dispatchVisit(e);
        }
    }

}
