package unnamed;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Produces a List according to kind. With 0 the source is returned as the List itself. With 1 the
 * source is a ListProvider, and an SSLPeerUnverifiedException yields the shared empty list. Any
 * other value converts an ItemSequence.
 */
public final class ListSource extends IntrospectorBase implements ListProvider {
    public final byte kind;
    public final Object source;

    public ListSource(Object obj, byte type) {
        super(0);
        this.kind = type;
        this.source = obj;
    }

    @Override
    public final Object getList() {
        Object obj = source;
        switch (kind) {
            case 0: {
                return (List) obj;
            }
            case 1: {
                List arrayList;
                try {
                    // makes the checked exception catchable here
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    arrayList = (List) ((ListProvider) obj).getList();
                } catch (SSLPeerUnverifiedException e) {

                    arrayList = EmptyListHolder.instance;
                }
                return arrayList;
            }
        }
        return SequenceUtils.toList((ItemSequence) obj);
    }

    @Override
    public int getSerializedLength(TypeDescriptor type) {
        throw new AbstractMethodError();
    }

    @Override
    public int getRegistrationCount() {
        throw new AbstractMethodError();
    }
}
