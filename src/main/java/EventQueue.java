/**
 * A fixed-size ring buffer of reusable EventRecord slots. Head and tail are ever-growing counters,
 * and a slot is picked with counter % capacity. The three enqueue methods differ only in which
 * fields they fill: a key code, or a command and displayable with code 9. They write the tail slot
 * and advance tail; when the queue holds capacity unread events, the new event is dropped. Errors
 * inside enqueue are caught and printed rather than thrown.
 */
public class EventQueue {
  /**
   * The slots array is sized from this value at construction, so it must not change once a queue
   * exists or the modulo indexing would leave the array.
   */
  public static long capacity = 50;

  public EventRecord[] slots;
  // index where events are removed
  public long head;
  // index where events are inserted
  public long tail;

  /**
   * Walks the live range from head to tail and prints only records still flagged pending.
   */
  public java.lang.String toString() {
    long stop = tail;
    long start = head;
    java.lang.String temp = "=={";
    long i = start;
    while (i < stop) {
      if (slots[(int) (i % capacity)].pending) {
        temp = temp + slots[(int) (i % capacity)].toString() + "\n\n";
        start++;
      }
      i++;
    }
    temp = temp + "}==";
    return temp;
  }

  public EventQueue() {
    // All records are created up front so that enqueueing only overwrites an existing slot and
    // never allocates.
    slots = new EventRecord[(int) capacity];
    int i = 0;
    while (i < capacity) {
      slots[i] = new EventRecord();
      i++;
    }
    head = (tail = 0);
  }

  public void enqueue(byte ev, java.lang.Object t) {
    try {
      if (Globals.loading)
        System.out.println("ENQUEUE EVENT... Event:" + ev + " Target:" + t);
      // The queue is full when tail runs capacity ahead of head; extra events are dropped
      // without notice.
      if (tail - head < capacity) {
        // With capacity 50, tail 53 maps to slot 3, reusing the record that held event 3 once head
        // has moved past it.
        slots[(int) (tail % capacity)].set(ev, t, -1, null, null);
        tail++;
      }
    }
    catch (java.lang.Throwable any) {
      System.out.println("insertElement: " + any.toString());
    }
  }

  public void enqueueKeyed(byte ev, java.lang.Object t, int keyCode) {
    try {
      if (Globals.loading)
        System.out.println("ENQUEUE EVENT... Event:" + ev + " Target:" + t + " key:" + keyCode);
      if (tail - head < capacity) {
        slots[(int) (tail % capacity)].set(ev, t, keyCode, null, null);
        tail++;
      }
    }
    catch (java.lang.Throwable any) {
      System.out.println("insertElement: " + any.toString());
    }
  }

  public void enqueueCommand(javax.microedition.lcdui.Command c, javax.microedition.lcdui.Displayable d, java.lang.Object t) {
    try {
      if (Globals.loading)
        System.out.println("ENQUEUE EVENT... Event:9 Target:" + t + " Displayable:" + d);
      if (tail - head < capacity) {
        slots[(int) (tail % capacity)].set((byte) 9, t, -1, c, d);
        tail++;
      }
    }
    catch (java.lang.Throwable any) {
      System.out.println("insertElement: " + any.toString());
    }
  }
}
