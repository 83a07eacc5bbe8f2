// Stand-in for the billing service the SDK's pay page hands a payment to: every payment answers unpaid.
package standin;

public class Billing {

	/** The answer for the game's pay callback: function_code 0 would be paid. */
	public static String pay(Object product) {
		return "{\"function_code\":1,\"message\":\"unpaid\"}";
	}
}
