/*
 * An empty panel that fills the Inventory tab; it adds no behaviour to JPanel.
 */
package com.zaldatro.nms.client;

import javax.swing.JPanel;

public class InventoryPanel extends JPanel
{
}
