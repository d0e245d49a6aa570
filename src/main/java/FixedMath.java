/**
 * 16.16 fixed-point helpers: toFixed and toInt shift by 16, and multiply and divide widen to long
 * so the intermediate values do not overflow 32 bits.
 */
public class FixedMath
{
   public static int toInt(int a)
   {
      return a >> 16;
   }
   
   public static int toFixed(int a)
   {
      return a << 16;
   }
   
   public static int multiply(int a, int b)
   {
      return (int) ((((long) a * b)) >> 16);
   }
   
   public static int divide(int a, int b)
   {
      return (int) (((((long) a) << 32) / b) >> 16);
   }
}
