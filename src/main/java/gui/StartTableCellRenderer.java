package gui;

import events.Ops;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * To render the start columns in event table.
 * Fetch (column 1) and group (column 2) starts are colored green when set
 * in both ops, blue when set only in op A, red when set only in the linked op,
 * black otherwise.
 */
public class StartTableCellRenderer extends JLabel implements TableCellRenderer {

	// ---------------------------------------------------------------------
	// Instance variables
	// ---------------------------------------------------------------------

	private DeltaView dv;

	// ---------------------------------------------------------------------
	// Constructor
	// ---------------------------------------------------------------------
	StartTableCellRenderer(DeltaView dv) {
		this.dv = dv;
		setHorizontalAlignment(LEFT);

		setOpaque(true); // MUST do this for background to show up.
		setBackground(Color.white);
	}                                 
	// ---------------------------------------------------------------------
	/**
	 * Method which renders the table
	 *
	 * @param table table to render
	 * @param value value to assign text to the cell
	 * @param isSelected whether or not item is highlighted
	 * @param hasFocus whether component has focus
	 * @param row row of table
	 * @param column column of table
	 * @return this component
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// column 12 of the model holds the op of the row
		Ops opA = (Ops) table.getModel().getValueAt(row, 12);
		Ops opB;
		// Without a linked op the op is compared with itself, so a set flag shows green and an
		// unset one black; blue and red never appear.
		opB = opA.getLink();
		if (opB == null) {
			opB = opA;
		}
		// A value of -1 means the row has no highlight color. Start coloring applies only to such
		// rows, when they are unselected and the option is on.
		int rowSel = dv.getRowSel(row);

			
		// This one label paints every cell, so each column drawn here must set its own foreground;
		// only columns 1 and 2 do.
		if (column == 1) { // START
			if(dv.isStartColor() == true && rowSel == -1 && !isSelected){
				if(opA.getStartFetch() == true){
					if(opB.getStartFetch() == true){
						this.setForeground (Color.green);
					}else
						this.setForeground(Color.blue);
						
				}else{
					if(opB.getStartFetch() == true){
						this.setForeground (Color.red);
						
					}else
					this.setForeground(Color.black);
				}
			}else
				this.setForeground(Color.black);	
		}else
		if (column == 2) {
			if(dv.isStartColor() == true && rowSel == -1 && !isSelected){
				if(opA.getStartGroup() == true){
					if(opB.getStartGroup() == true){
						this.setForeground (Color.green);
					}else
						this.setForeground(Color.blue);
						
				}else{
					if(opB.getStartGroup() == true){
						this.setForeground (Color.red);
						
					}else
					this.setForeground(Color.black);
				}
			}else
				this.setForeground(Color.black);	
		}



		// Selection takes precedence over the row highlight color.
		if (isSelected) {
			this.setBackground(UIManager.getColor("ToolTip.background"));

		} else if (rowSel != -1) {
			// Output to screen the correct color.

			this.setBackground(dv.getOverLord().getOcolor(rowSel));
		} else {
			this.setBackground(Color.white);
		}
		// The value must be a String; a null value shows as the text "null".
		String text = (String) value;

		setText(String.format("%s", text));
		return this;
	}

}
