/* Called by the app after a search hit opens the page: marks each place where the term stands. */
function letSearch(term) {
  if (!term) return;
  var walker = document.createTreeWalker(document.body, NodeFilter.SHOW_TEXT), nodes = [], node, at;
  while ((node = walker.nextNode())) nodes.push(node);
  nodes.forEach(function (node) {
    while ((at = node.data.toLowerCase().indexOf(term.toLowerCase())) >= 0) {
      var hit = node.splitText(at);
      node = hit.splitText(term.length);
      var mark = document.createElement("mark");
      hit.parentNode.replaceChild(mark, hit);
      mark.appendChild(hit);
    }
  });
  var first = document.querySelector("mark");
  if (first) first.scrollIntoView();
}
