/**
 * Node for ObjectList. The setters do not touch neighbours, so ObjectList keeps both directions
 * consistent.
 */
public class ListNode
{
   /** The store value of this node. */
   private Object value;
   /** The next node. */
   private ListNode next;
   /** The previous node. */
   private ListNode prev;

   /**
    * Creates a new node.
    *
    * @param   prev   the previous node, may be null
    * @param   value  the value of this node
    * @param   next   the next node, may be null
    */
   public ListNode(ListNode prev, Object value, ListNode next)
   {
      // prev and next are null at the ends of the list.
      this.prev = prev;
      this.value = value;
      this.next = next;
   }

   /**
    * Returns the store value of this node.
    */
   public Object getValue()
   {
      return value;
   }

   /**
    * Returns the next node.
    */
   public ListNode getNext()
   {
      return next;
   }

   /**
    * Returns the previous node.
    */
   public ListNode getPrev()
   {
      return prev;
   }

   /**
    * Sets the next node.
    *
    * @param   node   the next node
    */
   public void setNext(ListNode node)
   {
      next = node;
   }

   /**
    * Sets the previous ListNode.
    *
    * @param   node   the previous node
    */
   public void setPrev(ListNode node)
   {
      prev = node;
   }
}
