/*
 * Handles clicks on the training control screen, and its mode chooses which button an instance
 * serves. Mode 6 asks the activity to confirm exit; every other mode toggles one part button
 * through the same steps. It updates that button's control code from the button's state, shows or
 * hides the matching part, copies the active flag into the activity's controlState, then refreshes
 * the button.
 */
package unnamed;

import android.view.View;

import dev.selrelia.mobile.android.ui.activity.TrainingControlActivity;
import dev.selrelia.mobile.android.ui.view.CustomButton;

public final class TrainingButtonClickListener implements View.OnClickListener {

	/**
	 * The activity whose binding, controlState and helper methods every branch reads or changes.
	 */
	public final TrainingControlActivity activity;

	/**
	 * Picks the button: 0 partFour, 1 partFive, 2 partSeven, 3 partSix, 4 partOne, 5 partTwo, 6
	 * exit, any other value partThree.
	 */
	public final byte mode;

	public TrainingButtonClickListener(TrainingControlActivity activity, byte mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0: {
				CustomButton button = activity.binding.partFour;
				// The code is enabled only when the button is active with a non-zero value; an
				// active button whose value is 0 leaves the code as it was, while an inactive one
				// always disables it.
				if (button.active) {
					if (button.getValue() != 0) {
						ControlCode.enable(ControlCode.C4);
					}
				} else {
					ControlCode.disable(ControlCode.C4);
				}
				// Part indices do not follow part-number order: partFour maps to 3, partSix to 6,
				// partOne to 7 and partThree to 2, so keep each branch's index, button and code
				// paired.
				activity.setPartVisible(3, activity.binding.partFour.active);
				// controlState mirrors the button's active flag right after the visibility change,
				// so the stored state matches what is shown.
				activity.controlState.partFourActive = activity.binding.partFour.active;
				activity.updateButton(activity.binding.partFour);
				break;
			}
			case 1: {
				CustomButton button = activity.binding.partFive;
				if (button.active) {
					if (button.getValue() != 0) {
						ControlCode.enable(ControlCode.C8);
					}
				} else {
					ControlCode.disable(ControlCode.C8);
				}
				activity.setPartVisible(4, activity.binding.partFive.active);
				activity.controlState.partFiveActive = activity.binding.partFive.active;
				activity.updateButton(activity.binding.partFive);
				break;
			}
			case 2: {
				CustomButton button = activity.binding.partSeven;
				if (button.active) {
					if (button.getValue() != 0) {
						ControlCode.enable(ControlCode.C6);
					}
				} else {
					ControlCode.disable(ControlCode.C6);
				}
				activity.setPartVisible(5, activity.binding.partSeven.active);
				activity.controlState.partSevenActive = activity.binding.partSeven.active;
				activity.updateButton(activity.binding.partSeven);
				break;
			}
			case 3: {
				CustomButton button = activity.binding.partSix;
				if (button.active) {
					if (button.getValue() != 0) {
						ControlCode.enable(ControlCode.C1);
					}
				} else {
					ControlCode.disable(ControlCode.C1);
				}
				activity.setPartVisible(6, activity.binding.partSix.active);
				activity.controlState.partSixActive = activity.binding.partSix.active;
				activity.updateButton(activity.binding.partSix);
				break;
			}
			case 4: {
				CustomButton button = activity.binding.partOne;
				if (button.active) {
					if (button.getValue() != 0) {
						ControlCode.enable(ControlCode.C2);
					}
				} else {
					ControlCode.disable(ControlCode.C2);
				}
				activity.setPartVisible(7, activity.binding.partOne.active);
				activity.controlState.partOneActive = activity.binding.partOne.active;
				activity.updateButton(activity.binding.partOne);
				break;
			}
			case 5: {
				CustomButton button = activity.binding.partTwo;
				if (button.active) {
					if (button.getValue() != 0) {
						ControlCode.enable(ControlCode.C7);
					}
				} else {
					ControlCode.disable(ControlCode.C7);
				}
				activity.setPartVisible(8, activity.binding.partTwo.active);
				activity.controlState.partTwoActive = activity.binding.partTwo.active;
				activity.updateButton(activity.binding.partTwo);
				break;
			}
			case 6: {
				activity.confirmExit();
				break;
			}
			// The default covers partThree, so any mode outside 0 to 6 also toggles partThree with
			// code C5 and index 2.
			default: {
				CustomButton button = activity.binding.partThree;
				if (button.active) {
					if (button.getValue() != 0) {
						ControlCode.enable(ControlCode.C5);
					}
				} else {
					ControlCode.disable(ControlCode.C5);
				}
				activity.setPartVisible(2, activity.binding.partThree.active);
				activity.controlState.partThreeActive = activity.binding.partThree.active;
				activity.updateButton(activity.binding.partThree);
				break;
			}
		}
	}
}
