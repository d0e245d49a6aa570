/**
 * Doubly linked list of objects built from ListNode elements.
 */
public class ObjectList
{
   /** The head of the linked list. */
   private ListNode head;
   /** The tail of the linked list. */
   private ListNode tail;
   /** List size. */
   private int size;

   /**
    * Creates a new empty linked list.
    */
   public ObjectList()
   {
      clear();
   }

   /**
    * Removes all elements from this list.
    */
   public void clear()
   {
      head = tail = null;
      size = 0;
   }

   /**
    * Returns the head node of this list.
    */
   public ListNode getHead()
   {
      return head;
   }

   /**
    * Appends an object at the end of this list.
    */
   public void add(Object o)
   {
      // create node after the current tail
      ListNode n = new ListNode(tail, o, null);

      // if there was a tail node, link it to the new node
      if(tail != null) tail.setNext(n);

      // adjust tail
      tail = n;

      // if list was empty, adjust head
      if(size == 0) head = n;

      // increase size
      size++;
   }

   /**
    * Removes the node with the given value.
    *
    * @param   value  the value to remove
    */
   public void remove(Object value)
   {
      // find node with given value
      ListNode n = head;
      while(n != null)
      {
         // Matches by equals, or a null value by null, and removes the first match only.
         if(n.getValue() == null ? value == null : n.getValue().equals(value)) break;
         n = n.getNext();
      }

      // did we find it?
      if(n != null)
      {
         // adjust forward pointer, or head if beginning of list
         if(n.getPrev() == null) head = n.getNext();
         else n.getPrev().setNext(n.getNext());

         // adjust backward pointer, or tail if end of list
         if(n.getNext() == null) tail = n.getPrev();
         else n.getNext().setPrev(n.getPrev());

         // release reference
         n = null;

         // decrease size
         size--;
      }
   }
}
