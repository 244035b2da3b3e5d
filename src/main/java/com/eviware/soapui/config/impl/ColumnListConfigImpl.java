/*
 * Exposes the repeated column child elements of a config XML element as strings or as XmlString
 * objects, through live List views, snapshot arrays and index-based get, set, insert, add and
 * remove calls. Every access locks the store's monitor and calls check_orphaned, which fails once
 * this object is detached from its document. It then reads or edits the underlying XmlBeans store,
 * where a column is addressed by its position among the elements named by COLUMN$0. The two List
 * views keep no state of their own and pass each operation back to the indexed methods, so edits
 * through a view reach the XML at once and edits made elsewhere show up in the view.
 */
package com.eviware.soapui.config.impl;

import com.eviware.soapui.config.ColumnListConfig;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.XmlString;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

public class ColumnListConfigImpl extends XmlComplexContentImpl implements ColumnListConfig
{
   private static final long serialVersionUID = 1L;
   /**
    * Qualified name of each repeated column element; every lookup, count, insert and removal in
    * this class keys on it, so an index i counts only these elements.
    */
   private static final QName COLUMN$0 = new QName( "http://eviware.com/soapui/config", "column" );

   public ColumnListConfigImpl( SchemaType sType )
   {
      super( sType );
   }

   /**
    * Returns a live view rather than a copy: size and elements are read from the store on each
    * call, so after addColumn("x") on a list of two, size() reports three.
    */
   public List<String> getColumnList()
   {
      final class ColumnList extends AbstractList<String>
      {

         public String get( int i )
         {
            return ColumnListConfigImpl.this.getColumnArray( i );
         }


         /**
          * Reads the old value before overwriting it so set can return it, as the List contract
          * requires.
          */
         public String set( int i, String stringValue )
         {
            String retval = ColumnListConfigImpl.this.getColumnArray( i );
            ColumnListConfigImpl.this.setColumnArray( i, stringValue );
            return retval;
         }


         /**
          * AbstractList routes add(e) to add(size(), e), so appending through the view ends up in
          * insertColumn at the last position.
          */
         public void add( int i, String stringValue )
         {
            ColumnListConfigImpl.this.insertColumn( i, stringValue );
         }


         public String remove( int i )
         {
            // The value is fetched before removeColumn because afterwards index i names the
            // following column, or none.
            String retval = ColumnListConfigImpl.this.getColumnArray( i );
            ColumnListConfigImpl.this.removeColumn( i );
            return retval;
         }


         public int size()
         {
            return ColumnListConfigImpl.this.sizeOfColumnArray();
         }

      }

      synchronized( monitor() )
      {
         check_orphaned();
         return new ColumnList();
      }
   }


   /**
    * Copies the current string values into a new array, so later edits to the XML do not change
    * it; with no column elements the result has length zero, and for columns a, b, c it is {"a",
    * "b", "c"}.
    */
   public String[] getColumnArray()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         List<SimpleValue> targetList = new ArrayList<SimpleValue>();
         get_store().find_all_element_users( COLUMN$0, targetList );
         String[] result = new String[targetList.size()];
         int i = 0;
         final int len = targetList.size();
         for( i = 0; i < len; i++ )
         {
            result[i] = ( (SimpleValue)targetList.get( i ) ).getStringValue();
         }
         return result;
      }
   }


   public String getColumnArray( int i )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user( COLUMN$0, i );
         // A null from the store means there is no column at position i, for example i = 3 when
         // three exist, and that is reported as IndexOutOfBoundsException.
         if( target == null )
         {
            throw new IndexOutOfBoundsException();
         }
         return target.getStringValue();
      }
   }


   public List<XmlString> xgetColumnList()
   {
      final class ColumnList extends AbstractList<XmlString>
      {

         public XmlString get( int i )
         {
            return ColumnListConfigImpl.this.xgetColumnArray( i );
         }


         public XmlString set( int i, XmlString stringValue )
         {
            XmlString retval = ColumnListConfigImpl.this.xgetColumnArray( i );
            ColumnListConfigImpl.this.xsetColumnArray( i, stringValue );
            return retval;
         }


         public void add( int i, XmlString stringValue )
         {
            // The given XmlString is not placed in the document itself; a new element is inserted
            // at i and its value is copied from the argument.
            ColumnListConfigImpl.this.insertNewColumn( i ).set( stringValue );
         }


         public XmlString remove( int i )
         {
            XmlString retval = ColumnListConfigImpl.this.xgetColumnArray( i );
            ColumnListConfigImpl.this.removeColumn( i );
            return retval;
         }


         public int size()
         {
            return ColumnListConfigImpl.this.sizeOfColumnArray();
         }

      }

      synchronized( monitor() )
      {
         check_orphaned();
         return new ColumnList();
      }
   }


   public XmlString[] xgetColumnArray()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         List<XmlString> targetList = new ArrayList<XmlString>();
         get_store().find_all_element_users( COLUMN$0, targetList );
         XmlString[] result = new XmlString[targetList.size()];
         // Unlike getColumnArray, this returns the stored XmlString objects themselves, so
         // changing one of them changes the document.
         targetList.toArray( result );
         return result;
      }
   }


   public XmlString xgetColumnArray( int i )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlString target = null;
         target = (XmlString)get_store().find_element_user( COLUMN$0, i );
         if( target == null )
         {
            throw new IndexOutOfBoundsException();
         }
         return target;
      }
   }


   public int sizeOfColumnArray()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         return get_store().count_elements( COLUMN$0 );
      }
   }


   public void setColumnArray( String[] columnArray )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         // arraySetterHelper replaces the existing column elements so that afterwards there is one
         // per array entry, in array order.
         arraySetterHelper( columnArray, COLUMN$0 );
      }
   }


   public void setColumnArray( int i, String column )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().find_element_user( COLUMN$0, i );
         if( target == null )
         {
            throw new IndexOutOfBoundsException();
         }
         target.setStringValue( column );
      }
   }


   public void xsetColumnArray( XmlString[] column )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         arraySetterHelper( column, COLUMN$0 );
      }
   }


   public void xsetColumnArray( int i, XmlString column )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlString target = null;
         target = (XmlString)get_store().find_element_user( COLUMN$0, i );
         if( target == null )
         {
            throw new IndexOutOfBoundsException();
         }
         target.set( column );
      }
   }


   public void insertColumn( int i, String column )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         // Inserts before the column now at position i, so for columns a, b, insertColumn(1, "x")
         // gives a, x, b.
         SimpleValue target = (SimpleValue)get_store().insert_element_user( COLUMN$0, i );
         target.setStringValue( column );
      }
   }


   public void addColumn( String column )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         SimpleValue target = null;
         target = (SimpleValue)get_store().add_element_user( COLUMN$0 );
         target.setStringValue( column );
      }
   }


   public XmlString insertNewColumn( int i )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlString target = null;
         // Returns the new, empty element for the caller to fill; the add of xgetColumnList relies
         // on this.
         target = (XmlString)get_store().insert_element_user( COLUMN$0, i );
         return target;
      }
   }


   public XmlString addNewColumn()
   {
      synchronized( monitor() )
      {
         check_orphaned();
         XmlString target = null;
         target = (XmlString)get_store().add_element_user( COLUMN$0 );
         return target;
      }
   }


   public void removeColumn( int i )
   {
      synchronized( monitor() )
      {
         check_orphaned();
         // Removal shifts later columns down by one, so the column formerly at i + 1 is now at i.
         get_store().remove_element( COLUMN$0, i );
      }
   }
}
