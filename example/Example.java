/*
 * Command-line entry point that requires exactly five arguments and exits with status 2 otherwise.
 * It prints the token that Highwind builds from those arguments, passed in order.
 */
import io.castle.highwind.jvm.Highwind;

// Usage: java -cp 'target/classes:target/dependency/*' example/Example.java
//   VERSION UUID USER_AGENT APPLICATION_NAME APPLICATION_VERSION
public class Example {
  public static void main(String[] args) {
    if (args.length != 5) {
      System.err.println("usage: Example VERSION UUID USER_AGENT APPLICATION_NAME APPLICATION_VERSION");
      System.exit(2);
    }
    System.out.println(new Highwind(args[0], args[1], args[2], args[3], args[4]).token());
  }
}
