package com.galvedex.bankroll;

import com.galvedex.settings.SharedPrefController;

/**
 * Answers the bankroll screens' questions from the stored settings.
 */
public class BankrollController {

	public boolean isAlreadySetup(){
		return SharedPrefController.GetInstance().IsSetup();
	}

}
