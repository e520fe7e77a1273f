/*
 * Builds the schema bean through Beans.instantiate, as a builder tool would, and sets its port
 * and, optionally, its credentials from the arguments. It then asks the bean's BeanInfo for the
 * customizer class, creates one with its no-argument constructor and hands it the bean with
 * setObject.
 */
import com.novell.beans.NWIDirSchema.NWIDirSchema;

import java.beans.Beans;
import java.beans.Customizer;
import java.beans.Introspector;

/**
 * Opens the schema customizer on an NWIDirSchema bean, doing a bean builder tool's part.
 * Arguments: port [userName password]. In the frame, type the server's host name and press Apply.
 */
public class SchemaCustomizerExample
{
    public static void main ( String[] args ) throws Exception
    {
        NWIDirSchema bean = (NWIDirSchema)Beans.instantiate ( null, "com.novell.beans.NWIDirSchema.NWIDirSchema" );
        if ( args.length > 0 )
            bean.setPortNumber ( Integer.parseInt ( args[0] ) );
        // Credentials are set only when both a user name and a password follow the port; a lone
        // user name is ignored.
        if ( args.length > 2 ) {
            bean.setUserName ( args[1] );
            bean.setPassword ( args[2] );
        }
        Class<?> customizerClass = Introspector.getBeanInfo ( NWIDirSchema.class ).getBeanDescriptor().getCustomizerClass();
        Customizer customizer = (Customizer)customizerClass.getDeclaredConstructor().newInstance();
        customizer.setObject ( bean );
    }
}
