/*
 * Doubly linked list usable as a queue or a stack, with one shared browsing cursor. add appends at
 * Tail and push prepends at Head, while pop and remove both unlink from Head, so add then pop
 * gives first-in first-out order and push then pop gives last-in first-out. viewFirst or viewLast
 * places the cursor, and viewNext and viewPrev then step it one element at a time. A null return
 * may mean an empty list, an exhausted cursor or a stored null value.
 */
package util;

public class LinkList<T> {
    private LinkListElement Head;
    private LinkListElement Tail;
    /**
     * Cursor shared by the view methods; it is null until viewFirst or viewLast runs, and after
     * clear.
     */
    private LinkListElement Elem;
    /**
     * Zero-based position of Elem, moved in step with it by viewNext and viewPrev.
     */
    private int Index;

    public LinkList() {
        Head = null;
        Tail = null;
    }

    public LinkListElement add(T data) {
        LinkListElement<T> TempElem = new LinkListElement<T>(data);
        // Tail is null only when the list is empty, so the new element becomes both Head and Tail.
        if (Tail == null) {
            Head = TempElem;
            Tail = TempElem;
        } else {
            TempElem.setPrev(Tail);
            Tail.setNext(TempElem);
            Tail = TempElem;
        }
        return TempElem;
    }

    public void clear() {
        Head = null;
        Tail = null;
        Elem = null;
    }

    public int count() {
        int Count;
        LinkListElement TempElem = Head;
        Count = 0;
        // Walks every element from Head on each call, so the cost grows with the list length.
        while (TempElem != null) {
            Count++;
            TempElem = (LinkListElement) TempElem.getNext();
        }
        return (Count);
    }

    public T peekTop() {
        LinkListElement<T> Result;
        if (Head != null)
            Result = Head;
        else
            Result = null;
        if (Result == null)
            return (null);
        else
            return (Result.getData());
    }

    public T pop() {
        LinkListElement<T> Result;
        if (Head != null) {
            Result = Head;
            // With a single element, both ends end up null after removal.
            if (Head == Tail) {
                Tail = null;
            }
            Head = (LinkListElement) Head.getNext();
            if (Head != null)
                Head.setPrev(null);
        } else
            Result = null;
        if (Result == null)
            return (null);
        else
            return (Result.getData());
    }

    public void push(T data) {
        LinkListElement<T> TempElem = new LinkListElement<T>(data);

        if (Head == null) {
            Head = TempElem;
            Tail = TempElem;
        } else {
            TempElem.setNext(Head);
            Head.setPrev(TempElem);
            Head = TempElem;
        }
    }

    public T remove() {
        LinkListElement<T> Result;
        if (Head != null) {
            Result = Head;
            if (Head == Tail) {
                Tail = null;
            }
            Head = (LinkListElement) Head.getNext();
            if (Head != null)
                Head.setPrev(null);
        } else {
            Result = null;
        }
        if (Result == null)
            return (null);
        else
            return (Result.getData());
    }

    public T viewFirst() {
        Elem = Head;
        Index = 0;
        if (Elem != null)
            return ((T) Elem.getData());
        else
            return ((T) null);
    }

    public int viewIndex() {
        return (Index);
    }

    public T viewLast() {
        Elem = Tail;
        // Counts the whole list to number the last element; an empty list gives -1.
        Index = count() - 1;
        if (Elem != null)
            return ((T) Elem.getData());
        else
            return ((T) null);
    }

    public T viewNext() {
        if (Elem != null) {
            LinkListElement<T> TempElem = (LinkListElement<T>) Elem.getNext();
            // At either end the cursor stays where it is and null is returned, so repeated calls
            // keep returning null.
            if (TempElem != null) {
                Elem = TempElem;
                Index++;
                return ((T) Elem.getData());
            } else
                return ((T) null);
        } else
            return ((T) null);
    }

    public T viewPrev() {
        if (Elem != null) {
            LinkListElement<T> TempElem = (LinkListElement<T>) Elem.getPrev();
            if (TempElem != null) {
                Index--;
                Elem = TempElem;
                return ((T) Elem.getData());
            } else
                return ((T) null);
        } else
            return ((T) null);
    }
}
