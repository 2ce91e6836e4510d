package ir.nordero.environment;

import common.util.LayoutUtils;

/**
 * Back navigation between the screens that LayoutUtils.openFragment stacks.
 */
public class Navigator
{
    public static void back()
    {
        // Needs fragmentManager set; popping an empty back stack does nothing.
        LayoutUtils.fragmentManager.popBackStack();
    }
}
