/*
 * Node of LinkList holding one value plus Prev and Next links. A new node starts unlinked, and
 * LinkList sets both links through the setters when inserting or unlinking.
 */
package util;

public class LinkListElement<T> {
    private T data;
    private LinkListElement Prev;
    private LinkListElement Next;

    public LinkListElement(T data) {
        this.data = data;
        Next = null;
        Prev = null;
    }

    public T getData() {
        return (data);
    }

    public LinkListElement getNext() {
        return (Next);
    }

    public LinkListElement getPrev() {
        return (Prev);
    }

    public void setNext(LinkListElement Elem) {
        Next = Elem;
    }

    public void setPrev(LinkListElement Elem) {
        Prev = Elem;
    }
}
