/*
 * Builds default constraint and issue strings by prompting with a JOptionPane option dialog and
 * joining the entered fields. Each method creates fresh components, so nothing carries over
 * between calls, and each returns an empty string when Cancel is chosen.
 */
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class defaultexp {

    public defaultexp () {}
    
      public String buildInputConstraint () {

          JTextComponent inPattern = new JTextField();
          JTextComponent inValue = new JTextField();
          JComboBox inAt = new JComboBox();
          JComboBox inBe = new JComboBox();

          inAt.addItem("Start");
          inAt.addItem("Finish");
          inBe.addItem("begin");
          inBe.addItem("end");

          final Object[] inputs = new Object[] {
              "Enter pattern:",
              inPattern,
              "Enter value:",
              inValue,
              "at",
              inAt,
              inBe
          };
          String[] options = {"OK", "Cancel"};

          int n = JOptionPane.showOptionDialog(null, inputs, "Build Default Input", JOptionPane.DEFAULT_OPTION, 
                      JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        
          // n is the index of the chosen option, so 1 means Cancel; closing the window yields -1
          // and still builds the string. With pattern on a b, value true, Start and begin, the
          // result is {on a b}=true at begin-of(Start).
          if (n == 1) return "";
        
          String result = "{" + inPattern.getText() + "}=" + inValue.getText() + 
              " at " + (String) inBe.getSelectedItem() + "-of(" + 
              (String) inAt.getSelectedItem() + ")";
          return result;
      }
      
      public String buildIssue () {

          JComboBox outType = new JComboBox();
          JTextComponent outPattern = new JTextField();
          
          outType.addItem("expand");
          outType.addItem("achieve");
          
          final Object[] inputs = new Object[] {
              "Select issue type and enter expression:",
              outType,
              outPattern
          };
          String[] options = {"OK", "Cancel"};

          int n = JOptionPane.showOptionDialog(null, inputs, "Build Default Issue", JOptionPane.DEFAULT_OPTION, 
                      JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
        
          if (n == 1) return "";

          // A combo box selects its first item on the first addItem, so a dialog left untouched
          // gives expand {text}.
          String result = (String) outType.getSelectedItem() + " {" + outPattern.getText() + "}";
          return result;
      }
  }
