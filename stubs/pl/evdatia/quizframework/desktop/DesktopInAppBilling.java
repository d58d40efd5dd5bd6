/*
 * Desktop stand-in for Google Play billing: there is no store here, so every purchase is refused
 * as unpaid and nothing is granted.
 */
package pl.evdatia.quizframework.desktop;

import com.badlogic.gdx.Gdx;

import pl.evdatia.quizframework.services.InAppBilling;

public class DesktopInAppBilling implements InAppBilling {

	@Override
	public void purchaseItem(String itemId) {
		Gdx.app.log("InAppBilling", "purchase of " + itemId + " refused: unpaid");
	}
}
