/**
 * The domain pane of a domain session: the tree panel of a process.
 */
public class CpeDomainPane extends CpeProcessTreePanel
{
   /**
    * All set-up is CpeProcessTreePanel's, given the Cpe.
    */
   public CpeDomainPane (Cpe cpe)
   {
      super (cpe);
   }
}
